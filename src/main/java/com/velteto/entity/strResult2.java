/*
 * Groups five public String fields, with toString listing each by name.
 */
package com.velteto.entity;

public class strResult2 {
    public String Name;
    public String ID;
    public String IsShow;
    public String PID;
    public String UNIQUE;

    @Override
    public String toString() {
        // A null field prints as 'null', e.g. Name='null'.
        return "strResult2{" +
                "Name='" + Name + '\'' +
                ", ID='" + ID + '\'' +
                ", IsShow='" + IsShow + '\'' +
                ", PID='" + PID + '\'' +
                ", UNIQUE='" + UNIQUE + '\'' +
                '}';
    }
}
