/*
 * Declares an empty class in the offers package, with no fields or methods.
 */
package com.evvovo.main.Modules.Offers;

public class OffersImageTabFragment {
}
