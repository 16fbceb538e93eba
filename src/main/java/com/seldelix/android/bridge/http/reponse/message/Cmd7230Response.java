package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7230
public class Cmd7230Response extends ResponseBean {


}
