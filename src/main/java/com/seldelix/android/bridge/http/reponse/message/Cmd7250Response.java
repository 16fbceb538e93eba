package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7250
public class Cmd7250Response extends ResponseBean {

	
}
