/*
 * Gallery-package name for the Offers MediaTypeDTO, adding no members.
 */
package com.evvovo.main.Modules.Gallery;

import com.evvovo.main.Modules.Offers.MediaTypeDTO;

public class MediaTypeViewModel extends MediaTypeDTO {
}
