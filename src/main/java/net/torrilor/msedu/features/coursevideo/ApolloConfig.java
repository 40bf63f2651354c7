/*
 * Carries a configuration payload holding an FAQ string list, a version, two URLs and an HTTP
 * error report config. The first four are public fields, while the error report config is private
 * and reached only through its getter and setter.
 */
package net.torrilor.msedu.features.coursevideo;

import java.util.List;

import net.torrilor.msedu.loginmodule.bean.Version;
import net.torrilor.msedu.utils.HttpErrorReportConfig;

public class ApolloConfig {
    private HttpErrorReportConfig httpErrorReportConfig;

    public List<String> faq;
    public Version version;
    public String url;
    public String picUrl;


    public HttpErrorReportConfig getHttpErrorReportConfig() {
        return httpErrorReportConfig;
    }

    public void setHttpErrorReportConfig(HttpErrorReportConfig httpErrorReportConfig) {
        this.httpErrorReportConfig = httpErrorReportConfig;
    }
}
