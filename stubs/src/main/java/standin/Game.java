// Stand-in for the game and a person playing it: worlds, the player on both sides, ticks, mirroring, input and saving.
package standin;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3730;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class Game {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_310 client = class_310.method_1551();
    private class_3218 world;
    private class_638 clientWorld;
    private class_3222 player;
    private List<String> shownText = List.of();

    private Game() {
    }

    /** Loads the mod on the first call; each call makes a new flat world and connects the player afresh. */
    public static Game start() {
        FabricLoader.getInstance().load();
        Game game = new Game();
        game.connect(new class_3218(game.blocks), null, Map.of());
        return game;
    }

    private void connect(class_3218 newWorld, class_3222 previous, Map<AttachmentType<?>, class_2520> attachments) {
        world = newWorld;
        clientWorld = new class_638(blocks);
        player = new class_3222(world, "Player", previous);
        if (previous == null) {
            player.method_5808(0.5, 64, 0.5, 0, 0);
        } else {
            player.method_5808(previous.method_23317(), previous.method_23318(), previous.method_23321(), previous.method_36454(), previous.method_36455());
        }
        attachments.forEach((type, saved) -> restore(player, type, saved));
        world.method_18456().add(player);
        class_746 clientPlayer = new class_746(clientWorld, player);
        clientPlayer.copyStateFrom(player);
        clientWorld.method_18456().add(clientPlayer);
        client.field_1687 = clientWorld;
        client.field_1724 = clientPlayer;
        client.connection = player;
        player.client = client;
        client.method_1504(clientPlayer);
        client.method_1507(null);
        client.field_1690.method_31043(class_5498.field_26664);
        class_304.all().forEach(class_304::reset);
        mirror();
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners()) {
            listener.onPlayReady(new class_3244(player), null, null);
        }
    }

    public class_3218 world() {
        return world;
    }

    public class_638 clientWorld() {
        return clientWorld;
    }

    public class_310 client() {
        return client;
    }

    public class_3222 player() {
        return player;
    }

    public class_746 clientPlayer() {
        return client.field_1724;
    }

    /** Another player, on the server only. */
    public class_3222 addPlayer(String name) {
        class_3222 other = new class_3222(world, name, null);
        other.method_5808(0.5, 64, 0.5, 0, 0);
        world.method_18456().add(other);
        return other;
    }

    public void give(class_1799 stack) {
        player.getInventory().method_5447(0, stack);
    }

    /** Uses the main-hand item on the top face of a block, on the client and then on the server. */
    public class_1269 useOnBlock(class_2338 pos) {
        class_1799 stack = player.method_6047();
        class_1792 item = stack.method_7909();
        item.method_7884(new class_1838(clientWorld, pos, clientPlayer().method_36454(), stack, clientPlayer()));
        class_1269 result = item.method_7884(new class_1838(world, pos, player.method_36454(), stack, player));
        mirror();
        return result;
    }

    /** Uses the main hand on a server entity: the callbacks on both sides, then the entity itself when all pass. */
    public class_1269 useOnEntity(class_1297 entity) {
        UseEntityCallback.fire(clientPlayer(), clientWorld, clientCopy(entity));
        class_1269 result = UseEntityCallback.fire(player, world, entity);
        if (result == class_1269.field_5811) result = entity.method_5688(player, class_1268.field_5808);
        mirror();
        return result;
    }

    public void press(int glfwKey) {
        class_304.all().stream().filter(b -> b.getCode() == glfwKey).forEach(b -> b.setPressed(true));
    }

    public void release(int glfwKey) {
        class_304.all().stream().filter(b -> b.getCode() == glfwKey).forEach(b -> b.setPressed(false));
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            clientTick();
            world.tickEntities();
            for (class_3222 p : world.method_18456()) p.field_6012++;
            mirror();
        }
    }

    private void clientTick() {
        class_746 me = clientPlayer();
        class_241 input = me.input.method_3128();
        me.field_6212 = input.x();
        me.field_6250 = input.y();
        if (!me.method_5765() && (input.x() != 0 || input.y() != 0)) {
            double yaw = Math.toRadians(me.method_36454());
            // The player moves a fixed step per tick, with no friction, gravity or speed
            // attribute; Minecraft moves the player through its physics.
            double speed = 0.1;
            me.method_5784(class_1313.field_6308, new class_243(
                    (input.x() * Math.cos(yaw) - input.y() * Math.sin(yaw)) * speed, 0,
                    (input.y() * Math.cos(yaw) + input.x() * Math.sin(yaw)) * speed));
        }
        clientWorld.tickEntities();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(client);
    }

    /** Server to client for every entity; a vehicle the client's player drives, and that player, client to server. */
    private void mirror() {
        // Entity state is copied directly between the worlds; Minecraft syncs the client through
        // network packets and interpolates the movement.
        for (class_1297 copy : clientWorld.entities()) {
            if (world.method_8469(copy.method_5628()) == null) copy.method_31472();
        }
        class_746 me = clientPlayer();
        class_1297 driven = me.method_5765() && me.method_5854().method_5642() == me ? me.method_5854() : null;
        for (class_1297 entity : world.entities()) {
            class_1297 copy = clientWorld.method_8469(entity.method_5628());
            boolean spawned = copy == null;
            if (spawned) {
                copy = entity.method_5864().method_5883(clientWorld, class_3730.field_16465);
                copy.setId(entity.method_5628());
                copy.setUuid(entity.method_5667());
            }
            if (copy == driven) {
                entity.copyStateFrom(copy);
            } else {
                copy.copyStateFrom(entity);
            }
            copy.getDataTracker().copyFrom(entity.getDataTracker());
            if (spawned) {
                clientWorld.method_8649(copy);
                for (EntityTrackingEvents.StartTracking listener : EntityTrackingEvents.START_TRACKING.listeners()) {
                    listener.onStartTracking(entity, player);
                }
            }
        }
        for (class_1297 entity : world.entities()) {
            clientCopy(entity).setPassengers(entity.method_5685().stream().map(this::clientCopy).filter(Objects::nonNull).toList());
        }
        player.copyStateFrom(me);
    }

    /** The client world's instance of a server entity (the client player for the player). */
    public class_1297 clientCopy(class_1297 serverEntity) {
        return clientWorld.method_8469(serverEntity.method_5628());
    }

    /** Every message the player was sent, as text, in order. */
    public List<String> messages() {
        return player.messages();
    }

    public List<String> sounds() {
        return client.sounds;
    }

    /** The Tools creative tab, as its listeners fill it. */
    public List<class_1799> toolsTab() {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        for (ItemGroupEvents.ModifyEntries listener : ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).listeners()) {
            listener.modifyEntries(entries);
        }
        return entries.stacks();
    }

    /** Writes every server entity and the player's persistent attachments, then loads them into a new world. */
    public void saveAndReload() {
        List<class_2487> saved = world.entities().stream().map(class_1297::writeNbt).toList();
        Map<AttachmentType<?>, class_2520> attachments = new HashMap<>();
        player.attachments().forEach((type, value) -> {
            if (type.isPersistent()) attachments.put(type, encode(type, value));
        });
        class_3218 newWorld = new class_3218(blocks);
        for (class_2487 nbt : saved) {
            class_1299<?> type = class_7923.field_41177.method_63535(class_2960.method_60654(nbt.method_10558("id")));
            class_1297 entity = type.method_5883(newWorld, class_3730.field_16465);
            entity.readNbt(nbt);
            newWorld.method_8649(entity);
        }
        connect(newWorld, player, attachments);
    }

    @SuppressWarnings("unchecked")
    private static <A> class_2520 encode(AttachmentType<A> type, Object value) {
        return type.persistenceCodec().encodeStart(class_2509.field_11560, (A) value).getOrThrow();
    }

    private static <A> void restore(class_3222 player, AttachmentType<A> type, class_2520 saved) {
        type.persistenceCodec().parse(class_2509.field_11560, saved).result().ifPresent(value -> player.setAttached(type, value));
    }

    /** One frame of every client entity, and the hand in first person. */
    public Frame render() {
        return Frame.draw(client);
    }

    public BufferedImage screenshot() {
        return screenshot(-1, -1);
    }

    /** Renders the open screen with the mouse at the given point. */
    public BufferedImage screenshot(int mouseX, int mouseY) {
        // The canvas is always 427 by 240; Minecraft draws screens at the window's scaled size.
        BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 0);
        shownText = context.texts();
        return image;
    }

    /** The text drawn by the last screenshot. */
    public List<String> shownText() {
        return shownText;
    }
}
