// Stand-in for Minecraft: EntityModelLayer, the key a model's data is registered under.
package net.minecraft;

public record class_5601(class_2960 id, String name) {
    @Override
    public String toString() {
        return id + "#" + name;
    }
}
