// Stand-in for Fabric Loader: reads fabric.mod.json and the mixin config, runs the entrypoints, serves mixin handlers.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private JsonObject mod;
    /** Mixin handlers by the name of the method they target: the mixin instance and the handler. */
    private final Map<String, List<Object[]>> handlers = new HashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // Resolved against the working directory here; Fabric Loader puts the config folder in the
        // game directory.
        return Path.of("run", "config").toAbsolutePath();
    }

    /** Loads the mod once: its mixins, then every main entrypoint, then every client entrypoint. */
    public synchronized void load() {
        if (mod != null) return;
        mod = readJson("fabric.mod.json");
        // Mixins are not woven into classes here; each is instantiated, and its handlers run only
        // through inject or modifyReturnValue.
        for (JsonElement config : mod.getAsJsonArray("mixins")) readMixins(config.getAsString());
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        // Client entrypoints run on every load, unlike Fabric Loader, which runs them only on a
        // client.
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    /** Runs the fabric-datagen entrypoints on a new generator. */
    public FabricDataGenerator runDatagen() {
        load();
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        return generator;
    }

    /** Calls every @Inject handler of the target method with the callback. */
    public void inject(String target, CallbackInfo ci) {
        for (Object[] handler : handlers.getOrDefault(target, List.of())) {
            if (((Method) handler[1]).isAnnotationPresent(Inject.class)) call(handler, ci);
        }
    }

    /** Passes the target method's result through every @ModifyReturnValue handler. */
    @SuppressWarnings("unchecked")
    public <T> T modifyReturnValue(String target, T value) {
        for (Object[] handler : handlers.getOrDefault(target, List.of())) {
            if (((Method) handler[1]).isAnnotationPresent(ModifyReturnValue.class)) value = (T) call(handler, value);
        }
        return value;
    }

    private static Object call(Object[] handler, Object argument) {
        try {
            return ((Method) handler[1]).invoke(handler[0], argument);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        }
    }

    private void readMixins(String file) {
        JsonObject config = readJson(file);
        String pkg = config.get("package").getAsString();
        // The server array of a mixin config is ignored here.
        for (String side : new String[]{"mixins", "client"}) {
            if (!config.has(side)) continue;
            for (JsonElement name : config.getAsJsonArray(side)) {
                Object mixin = create(pkg + "." + name.getAsString());
                for (Method method : mixin.getClass().getDeclaredMethods()) {
                    String[] targets = method.isAnnotationPresent(Inject.class) ? method.getAnnotation(Inject.class).method()
                            : method.isAnnotationPresent(ModifyReturnValue.class) ? method.getAnnotation(ModifyReturnValue.class).method()
                            : new String[0];
                    method.setAccessible(true);
                    // Keyed by the method name string alone, so the mixin's target class and
                    // injection point play no part, unlike Mixin.
                    for (String target : targets) handlers.computeIfAbsent(target, t -> new ArrayList<>()).add(new Object[]{mixin, method});
                }
            }
        }
    }

    private List<Object> entrypoints(String kind) {
        List<Object> created = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints.has(kind)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) created.add(create(name.getAsString()));
        }
        return created;
    }

    private static Object create(String className) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    private static JsonObject readJson(String resource) {
        var in = FabricLoader.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("Missing " + resource);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
