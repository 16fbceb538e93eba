package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7240
public class Cmd7240Response extends ResponseBean {

	
}
