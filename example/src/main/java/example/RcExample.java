/*
 * Runs one scripted session in the Game harness. It places a car from its item on the block at (0,
 * 63, 0), looks the spawned car up and binds a fresh remote to it. It then holds W for twenty
 * ticks and prints the car's position before and after, the chat messages and the remote's damage.
 */
package example;

import dev.jason.rcvehicles.ModItems;
import dev.jason.rcvehicles.RcVehicleEntity;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import org.lwjgl.glfw.GLFW;
import standin.Game;

/** Places an RC car, binds the remote to it and drives it forward for a second. */
public final class RcExample {
    public static void main(String[] args) {
        Game game = Game.start();
        game.give(new class_1799(ModItems.RC_CAR_ITEM));
        game.useOnBlock(new class_2338(0, 63, 0));
        // Queries the world around the player, with the argument 8, for car entities and takes the
        // first; get(0) throws if placing the item spawned nothing in that area.
        RcVehicleEntity car = game.world().method_8390(RcVehicleEntity.class,
                game.player().method_5829().method_1014(8), e -> true).get(0);

        class_1799 remote = new class_1799(ModItems.RC_REMOTE);
        game.give(remote);
        // Using the remote on the car binds it, so the W press below steers the car rather than
        // walking the player.
        game.useOnEntity(car);
        System.out.printf("Car before: %.2f, %.2f, %.2f%n", car.method_23317(), car.method_23318(), car.method_23321());

        game.press(GLFW.GLFW_KEY_W);
        // Twenty ticks is long enough for the bound car to move visibly, so the two printed
        // positions differ.
        game.tick(20);
        game.release(GLFW.GLFW_KEY_W);
        System.out.printf("Car after:  %.2f, %.2f, %.2f%n", car.method_23317(), car.method_23318(), car.method_23321());
        System.out.println("Messages: " + game.messages());
        System.out.println("Remote damage: " + remote.getDamage());
    }
}
