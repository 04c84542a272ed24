/*
 * AI-typed component carrying a target string and a state integer. reset returns both to the
 * values they start with, null and -1. CarFactory adds one to each NPC car.
 */
package com.telmevex.car.play;

import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;

import java.util.Random;

public class AiComponent extends Component {
    private static final Random RANDOM = new Random(System.currentTimeMillis());
    private String aiTarget = null;
    private int aiState = -1;

    @Override
    public ComponentType getComponentType() {
        return ComponentType.AI;
    }

    @Override
    public void reset() {
        aiTarget = null;
        aiState = -1;
    }
}
