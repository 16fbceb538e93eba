package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7330
public class Cmd7330Response extends ResponseBean {


}
