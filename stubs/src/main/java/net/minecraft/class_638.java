// Stand-in for Minecraft's ClientWorld: the client's copies of the server's entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_638 extends class_1937 {
    final List<class_746> players = new ArrayList<>();

    public class_638(Map<class_2338, class_2680> blocks) {
        super(blocks);
    }

    @Override
    public boolean method_8608() {
        return true;
    }

    @Override
    public List<class_746> method_18456() {
        return players;
    }
}
