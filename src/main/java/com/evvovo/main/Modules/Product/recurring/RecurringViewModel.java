/*
 * Data holder for one recurring order: ids for the order, its user and its recurring type, a
 * deleted flag, a name, the selected days and dates as strings, and its line items.
 * RecurringTabFragment files an order under Month when SelectedDates is non-blank, and otherwise
 * under Week when SelectedDays is non-blank. RecurringItemsListFragment displays
 * recurringOrderLineItemDTOs. IsDeleted is a boxed Boolean, so getDeleted returns null until it is
 * set.
 */
package com.evvovo.main.Modules.Product.recurring;

import java.util.ArrayList;

public class RecurringViewModel {
    long ID,UserID,RecurringTypeID;
    Boolean IsDeleted;
    String Name,SelectedDays,SelectedDates;
    ArrayList<RecurringLineItemViewModel> recurringOrderLineItemDTOs;

    public ArrayList<RecurringLineItemViewModel> getRecurringOrderLineItemDTOs() {
        return recurringOrderLineItemDTOs;
    }

    public void setRecurringOrderLineItemDTOs(ArrayList<RecurringLineItemViewModel> recurringOrderLineItemDTOs) {
        this.recurringOrderLineItemDTOs = recurringOrderLineItemDTOs;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSelectedDates() {
        return SelectedDates;
    }

    public void setSelectedDates(String selectedDates) {
        SelectedDates = selectedDates;
    }

    public String getSelectedDays() {
        return SelectedDays;
    }

    public void setSelectedDays(String selectedDays) {
        SelectedDays = selectedDays;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public long getRecurringTypeID() {
        return RecurringTypeID;
    }

    public void setRecurringTypeID(long recurringTypeID) {
        RecurringTypeID = recurringTypeID;
    }

    public Boolean getDeleted() {
        return IsDeleted;
    }

    public void setDeleted(Boolean deleted) {
        IsDeleted = deleted;
    }
}
