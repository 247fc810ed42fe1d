/*
 * Wraps one CameraConfig in a final field.
 */
package config;

import camera.CameraConfig;

public final class ConfigHolder {
    public final CameraConfig cameraConfig;

    public ConfigHolder(CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
    }
}
