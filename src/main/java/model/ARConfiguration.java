package model;

import java.io.Serializable;

/**
 * The AR viewer's configuration, passed to ARActivity as the extra
 * "jp.obnotia.vamp.ar.ARConfigurationKey"; the viewer closes at once without it.
 */
public class ARConfiguration implements Serializable {
}
