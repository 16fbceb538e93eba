/*
 * Response wrapper that adds a single AddtaskResult to whatever ResponseBean carries. The result
 * stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.carame;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

public class AddtaskResonse extends ResponseBean {
    private AddtaskResult result;
    
    public AddtaskResonse() {

    };

    public AddtaskResult getResult() {
        return result;
    }

    public void setResult(AddtaskResult result) {
        this.result = result;
    }
    
}
