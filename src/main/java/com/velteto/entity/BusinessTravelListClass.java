/*
 * Groups one EditText, Button and ImageView with an isShow flag that starts false, holding live
 * Android view references.
 */
package com.velteto.entity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class BusinessTravelListClass {

    public EditText editText;
    public Button button;
    public ImageView imageView;
    public boolean isShow = false;
    
    
}
