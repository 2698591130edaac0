/*
 * Holds the paging, ordering and filter values of a product query: page number and size, order
 * column and direction, category ID, an attribute value, a product name and an IgnoreVariant flag.
 * The fields have package access and are otherwise reached through plain getters and setters.
 */
package com.evvovo.main.Modules.Product;

public class ProductPagination {
  /**
   * The int and long fields default to 0 until they are set.
   */
  int pageNumber;
  int pageSize;
  String OrderByType;
  String OrderByColumn;
  long categoryID;
  String AttributeValue;
  /**
   * A boxed Boolean, so it is null rather than false when it is never set.
   */
  Boolean IgnoreVariant;

  public Boolean getIgnoreVariant() {
    return IgnoreVariant;
  }

  public void setIgnoreVariant(Boolean ignoreVariant) {
    IgnoreVariant = ignoreVariant;
  }

  public String getProductname() {
    return Productname;
  }

  public void setProductname(String productname) {
    Productname = productname;
  }

  /**
   * Null until setProductname is called, like the other String fields.
   */
  String Productname;

  public long getCategoryID() {
    return categoryID;
  }

  public void setCategoryID(long categoryID) {
    this.categoryID = categoryID;
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public String getOrderByType() {
    return OrderByType;
  }

  public void setOrderByType(String orderByType) {
    OrderByType = orderByType;
  }

  public String getOrderByColumn() {
    return OrderByColumn;
  }

  public void setOrderByColumn(String orderByColumn) {
    OrderByColumn = orderByColumn;
  }
  public String getAttributeValue() {
    return AttributeValue;
  }

  public void setAttributeValue(String attributeValue) {
    AttributeValue = attributeValue;
  }
}
