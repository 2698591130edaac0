package com.evvovo.main.Modules.AboutUs;

/**
 * Reply of the CMS content calls: {"result": {"Content": html}}.
 */
public class AboutUsDTO {
    public String Content;
    AboutUsDTO result;

    public AboutUsDTO getResult() {
        return result;
    }
}
