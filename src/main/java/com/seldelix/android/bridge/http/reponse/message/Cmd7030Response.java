package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7030
public class Cmd7030Response extends ResponseBean {

	
}
