package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7020
public class Cmd7020Response extends ResponseBean {

	
}
