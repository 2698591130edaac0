/*
 * Data holder for a product list, where each Result carries an ID, name, description, cost, a list
 * of Quantity entries and a list of string attribute maps. Result is an inner, non-static class of
 * ProductListModel, and Quantity is an inner class of Result. Creating either one in code
 * therefore needs an instance of its enclosing class. The fields are public and also reachable
 * through plain getters and setters.
 */
package com.evvovo.main.Modules.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListModel {
  public List<Result> itemList;

  public List<Result> getItemList() {
    return itemList;
  }

  public void setItemList(List<Result> itemList) {
    this.itemList = itemList;
  }

  public class Result {

    /**
     * When called, sets cost and id to 0 and the text fields to empty strings, and sets quantity
     * to null.
     */
    public void Result() {
      this.cost = 0;
      this.id = 0;
      this.description = "";
      this.name = "";
      this.quantity = null;
    }

    /**
     * Each element maps string keys to string values; the list is null until it is set.
     */
    ArrayList<Map<String, String>> productAttributeList;

    public ArrayList<Map<String, String>> getProductAttributeList() {
      return productAttributeList;
    }

    public void setProductAttributeList(ArrayList<Map<String, String>> productAttributeList) {
      this.productAttributeList = productAttributeList;
    }

    public int id;
    public String name;
    public String description;
    public double cost;
    /**
     * Null until set; the Result method also sets it back to null.
     */
    public List<Quantity> quantity;

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getDescription() {
      return description;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public double getCost() {
      return cost;
    }

    public void setCost(double cost) {
      this.cost = cost;
    }

    public List<Quantity> getQuantity() {
      return quantity;
    }

    public void setQuantity(List<Quantity> quantity) {
      this.quantity = quantity;
    }

    public class Quantity {

      /**
       * The getters and setters use the names QtyID and QtyDescription, while the fields are named
       * qtyid and qtydescription.
       */
      public int qtyid;
      public String qtydescription;
      public int weight;

      /**
       * When called, sets qtyid and weight to 0 and qtydescription to an empty string.
       */
      public void Quantity() {
        this.qtyid = 0;
        this.qtydescription = "";
        this.weight = 0;
      }

      public int getQtyID() {
        return qtyid;
      }

      public void setQtyID(int qtyID) {
        this.qtyid = qtyID;
      }

      public int getWeight() {
        return weight;
      }

      public void setWeight(int weight) {
        this.weight = weight;
      }

      public String getQtyDescription() {
        return qtydescription;
      }

      public void setQtyDescription(String qtyDescription) {
        this.qtydescription = qtyDescription;
      }
    }
  }
}
