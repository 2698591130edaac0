/*
 * Data holder for one line in a recurring order: its own ID, the product, variant and order ids it
 * refers to, and the product model itself. RecurringItemsListFragment sends ID when deleting the
 * line. productDTO supplies the name, image and variants shown in the row. The accessors read and
 * replace fields directly.
 */
package com.evvovo.main.Modules.Product.recurring;

import com.evvovo.main.Modules.Product.ProductViewModel;

public class RecurringLineItemViewModel {
    long ID,productID,productVariantID,recurringOrderID;
    ProductViewModel productDTO;

    public long getProductID() {
        return productID;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public long getProductVariantID() {
        return productVariantID;
    }

    public void setProductVariantID(long productVariantID) {
        this.productVariantID = productVariantID;
    }

    public long getRecurringOrderID() {
        return recurringOrderID;
    }

    public void setRecurringOrderID(long recurringOrderID) {
        this.recurringOrderID = recurringOrderID;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public ProductViewModel getProductDTO() {
        return productDTO;
    }

    public void setProductDTO(ProductViewModel productDTO) {
        this.productDTO = productDTO;
    }
}
