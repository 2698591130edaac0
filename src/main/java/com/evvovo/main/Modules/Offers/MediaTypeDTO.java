/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.evvovo.main.Modules.Offers;

public class MediaTypeDTO {
}
