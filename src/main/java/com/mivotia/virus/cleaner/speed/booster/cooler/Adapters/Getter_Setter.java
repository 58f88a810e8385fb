/*
 * Plain mutable holder for one package's icon, size text and name, written through setters and
 * read through getters. Every field starts as null after the no-argument constructor, so readers
 * must expect null until a setter has run.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.Adapters;

import android.graphics.drawable.Drawable;

public class Getter_Setter {
    private String lowdaytemp;
    private Drawable packageimage;

    private String packagesize;

    private String packagename;

    public Getter_Setter() {
    }


    public Drawable getpackageimage() {
        return packageimage;
    }
    public void setpackageimage(Drawable packageimage) {
        this.packageimage = packageimage;
    }

    public String getpackagesize() {
        return packagesize;
    }
    public void setpackagesize(String packagesize) {
        this.packagesize = packagesize;
    }

    public String getpackagename() {
        return packagename;
    }
    public void setpackagename(String packagename) {
        this.packagename = packagename;
    }

}
