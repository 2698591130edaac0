/*
 * Adds no members to BranchDTO, so it holds exactly the same data.
 */
package com.evvovo.main.ViewModel;

public class BookingBranchDTO extends BranchDTO {
}
