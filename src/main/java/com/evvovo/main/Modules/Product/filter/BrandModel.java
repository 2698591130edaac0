/*
 * Holds nothing: it has no fields or methods, so every instance is alike.
 */
package com.evvovo.main.Modules.Product.filter;

public class BrandModel {
}
