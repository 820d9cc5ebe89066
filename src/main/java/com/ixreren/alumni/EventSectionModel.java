/*
 * Groups a section header title with its list of EventSetters items through plain getters and
 * setters. The setter stores the list passed in itself, so later changes to that list show through
 * the getter, and both fields are null until set.
 */
package com.ixreren.alumni;

import com.ixreren.helpers.EventSetters;

import java.util.ArrayList;

public class EventSectionModel {
    private String headerTitle;
    private ArrayList<EventSetters> allItemsEventSetters;


    public ArrayList<EventSetters> getAllItemsEventSetters() {
        return allItemsEventSetters;
    }

    public void setAllItemsEventSetters(ArrayList<EventSetters> allItemsEventSetters) {
        this.allItemsEventSetters = allItemsEventSetters;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

}
