/*
 * Parameters for command 2010: two strings set through their setters. Both are null until set,
 * since the constructor assigns nothing.
 */
package com.seldelix.android.bridge.http.request.login;

import com.seldelix.android.bridge.http.HttpAnnotation;

@HttpAnnotation(command = 2010)
public class UserLoginCoverRequest {
	private String kppwd;
	private String kpuname;
	public String getKppwd() {
		return kppwd;
	}
	public String getKpuname() {
		return kpuname;
	}
	public void setKppwd(String kppwd) {
		this.kppwd = kppwd;
	}
	public void setKpuname(String kpuname) {
		this.kpuname = kpuname;
	}
	public UserLoginCoverRequest (){
	}	
}
