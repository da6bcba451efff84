/*
 * Keeps user settings in a lazily created singleton backed by rcvehicles.json in the Fabric config
 * directory. The first get call loads the file. A readable, non-null result is used as is, while a
 * missing file, a read or parse error, or a null result falls back to defaults, which are written
 * out at once. save overwrites the file with pretty-printed JSON and only logs I/O errors.
 */
package dev.jason.rcvehicles;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class RcConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("rcvehicles.json");

    /** Master volume multiplier for all RC sounds, 0.0 to 1.0. */
    public float masterVolume = 1.0F;
    /** Whether item tooltips include examples. */
    public boolean showTooltipExamples = true;
    /** Whether item tooltips show at all. */
    public boolean showTooltips = true;

    private static RcConfig INSTANCE;

    public static RcConfig get() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    private static RcConfig load() {
        try {
            if (Files.exists(PATH)) {
                String json = Files.readString(PATH);
                // load never calls validate, so an out-of-range masterVolume from the file stays
                // until validate runs.
                RcConfig cfg = GSON.fromJson(json, RcConfig.class);
                if (cfg != null) {
                    return cfg;
                }
            }
        } catch (Exception e) {
            RcVehicles.LOGGER.warn("Failed to load config, using defaults", e);
        }
        RcConfig cfg = new RcConfig();
        cfg.save();
        return cfg;
    }

    public void save() {
        try {
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(this));
        } catch (IOException e) {
            RcVehicles.LOGGER.warn("Failed to save config", e);
        }
    }

    public void validate() {
        // Clamps into 0 to 1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
        masterVolume = Math.max(0.0F, Math.min(1.0F, masterVolume));
    }
}
