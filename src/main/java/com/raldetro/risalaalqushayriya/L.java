/*
 * Two helpers share the name m: one writes a debug log under a fixed tag, the other shows a long
 * toast.
 */
package com.raldetro.risalaalqushayriya;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class L {
    public static void  m(String s){
        Log.d("LoadingImage",s);
    }

    public static  void m(Context context,String s){
        Toast.makeText(context,s,Toast.LENGTH_LONG).show();
    }
}
