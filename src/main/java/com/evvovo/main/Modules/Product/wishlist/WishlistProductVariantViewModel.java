/*
 * A product variant that also carries a read-only unit id, which defaults to 0.
 */
package com.evvovo.main.Modules.Product.wishlist;

import com.evvovo.main.Modules.Product.ProductVariantViewModel;

public class WishlistProductVariantViewModel extends ProductVariantViewModel {
    long UnitID;

    public long getUnitID() {
        return UnitID;
    }
}
