/*
 * A TagViewModel under a category-specific type name, adding no members of its own.
 */
package com.evvovo.main.Fragments;

import com.evvovo.main.ViewModel.TagViewModel;

public class CategoryTagViewModel extends TagViewModel {
}
