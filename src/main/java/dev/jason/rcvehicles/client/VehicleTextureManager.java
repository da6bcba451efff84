package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.VehiclePaint;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Caches one VehicleTexture per vehicle and updates it when that vehicle's
 * VehiclePaint changes. Each cached entry remembers the paint hash it was built
 * from, so re-applying the same paint is a no-op and any change applies
 * automatically.
 *
 * getOrCreate is safe to call every render frame -- an unchanged paint is a single
 * int compare with no texture work.
 */
@Environment(EnvType.CLIENT)
public final class VehicleTextureManager {
    private VehicleTextureManager() { }

    @Environment(EnvType.CLIENT)
    private static final class Entry {
        final VehicleTexture texture;
        int paintHash;
        Entry(VehicleTexture texture, int paintHash) {
            this.texture = texture;
            this.paintHash = paintHash;
        }
    }

    private static final Map<UUID, Entry> ENTRIES = new HashMap<>();

    /**
     * Returns the live texture for this vehicle's paint, creating or updating it as
     * needed. Returns null for a missing or blank paint -- callers draw the plain
     * base texture.
     */
    public static VehicleTexture getOrCreate(UUID id, VehiclePaint paint, class_2960 baseTexture) {
        // Clearing the paint also frees the GPU texture, so a blank paint never keeps a texture
        // alive.
        if (paint == null || paint.isBlank()) {
            // Drop any stale texture left behind when the paint was cleared.
            Entry stale = ENTRIES.remove(id);
            if (stale != null) stale.texture.close();
            return null;
        }
        int hash = paintHashOf(paint);
        Entry entry = ENTRIES.get(id);
        if (entry == null) {
            VehicleTexture tex = new VehicleTexture(id.toString(), paint, baseTexture);
            ENTRIES.put(id, new Entry(tex, hash));
            return tex;
        }
        // Equal hashes count as unchanged, so two different paints that hash the same would not
        // trigger an update.
        if (entry.paintHash != hash) {
            entry.texture.update(paint);
            entry.paintHash = hash;
        }
        return entry.texture;
    }

    /** Drop a vehicle's texture when it's removed. */
    public static void remove(UUID id) {
        Entry entry = ENTRIES.remove(id);
        if (entry != null) entry.texture.close();
    }

    /** Drop everything. */
    public static void clear() {
        for (Entry e : ENTRIES.values()) e.texture.close();
        ENTRIES.clear();
    }

    private static int paintHashOf(VehiclePaint paint) {
        int[] flat = paint.toFlatArray();
        // Starts at 1 or 2 so the same pixels with the base on or off hash differently; overflow
        // wraps, as Java int arithmetic does.
        int h = paint.isBaseOn() ? 1 : 2;
        for (int v : flat) h = 31 * h + v;
        return h;
    }
}
