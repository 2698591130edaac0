/*
 * Declares no members; an instance holds no data at all.
 */
package com.evvovo.main.ViewModel;

public class IssueViewModel {
}
