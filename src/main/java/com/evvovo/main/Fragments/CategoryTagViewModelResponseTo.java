/*
 * Response holder extending ResponseTO with a list of CategoryTagViewModel results, reachable
 * through the public field or through its getter and setter.
 */
package com.evvovo.main.Fragments;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class CategoryTagViewModelResponseTo extends ResponseTO {

    public ArrayList<CategoryTagViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<CategoryTagViewModel> result) {
        this.result = result;
    }

    public ArrayList<CategoryTagViewModel> result;

}
