package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7220
public class Cmd7220Response extends ResponseBean {


}
