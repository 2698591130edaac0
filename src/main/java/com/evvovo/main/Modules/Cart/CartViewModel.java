/*
 * Holds one cart or order: IDs, status, total and grand total, coupon code and discount, remarks,
 * order and delivery times, billing and delivery addresses and the list of line items, with a
 * getter and setter per field. It extends ResponseTO, so it also carries whatever ResponseTO
 * declares. The shared cart in Constants.cartViewModel is of this type. It is replaced by an empty
 * instance after an order and by the server's open cart when one returns. CartSummaryFragment
 * saves its own copy as Gson JSON.
 */
package com.evvovo.main.Modules.Cart;

import com.evvovo.main.Commons.ResponseTO;
import com.evvovo.main.Modules.Address.AddressViewModel;

import java.util.List;

public class CartViewModel extends ResponseTO
{
    int ID;
    int UserID;
    int OrderStatusID;
    /**
     * TotalPrice, GrandTotal and coupondiscount are boxed. A freshly built instance, like the one
     * set after an order, returns null from their getters.
     */
    Double TotalPrice;
    String Remarks;
    String OrderDateTime;
    String DeliveryDateTime;
    /**
     * CartOrderProcess sets both addresses to the same selected address before placing an order.
     */
    AddressViewModel DeliveryAddress;
    AddressViewModel BillingAddress;
    /**
     * In a new instance this list is null, not empty.
     */
    List<CartLineItemViewModel> CartLineItemList;
    String OrderStatus;
    String OfferCouponCode;
    Double GrandTotal;
    Double coupondiscount;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getOrderStatusID() {
        return OrderStatusID;
    }

    public void setOrderStatusID(int orderStatusID) {
        OrderStatusID = orderStatusID;
    }

    public Double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }

    public String getDeliveryDateTime() {
        return DeliveryDateTime;
    }

    public String getOrderStatus(){
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus)
    {
        OrderStatus = orderStatus;
    }

    public void setDeliveryDateTime(String deliveryDateTime) {
        DeliveryDateTime = deliveryDateTime;
    }

    public AddressViewModel getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(AddressViewModel deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public AddressViewModel getBillingAddress() {
        return BillingAddress;
    }

    public void setBillingAddress(AddressViewModel billingAddress) {
        BillingAddress = billingAddress;
    }

    public List<CartLineItemViewModel> getCartLineItemList() {
        return CartLineItemList;
    }

    public void setCartLineItemList(List<CartLineItemViewModel> cartLineItemList) {
        CartLineItemList = cartLineItemList;
    }

    public String getOfferCouponCode() {
        return OfferCouponCode;
    }

    public void setOfferCouponCode(String offerCouponCode) {
        OfferCouponCode = offerCouponCode;
    }

    public Double getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        GrandTotal = grandTotal;
    }

    public Double getCoupondiscount() {
        return coupondiscount;
    }

    public void setCoupondiscount(Double coupondiscount) {
        this.coupondiscount = coupondiscount;
    }
}
