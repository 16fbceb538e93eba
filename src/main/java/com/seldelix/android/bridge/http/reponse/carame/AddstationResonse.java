/*
 * Response wrapper that adds a single AddstationResult to whatever ResponseBean carries, read and
 * written through plain accessors.
 */
package com.seldelix.android.bridge.http.reponse.carame;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

public class AddstationResonse extends ResponseBean {
    private AddstationResult result;
    
    public AddstationResonse() {

    };

    public AddstationResult getResult() {
        return result;
    }

    public void setResult(AddstationResult result) {
        this.result = result;
    }
    
}
