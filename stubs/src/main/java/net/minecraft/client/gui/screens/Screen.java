// Stand-in for Minecraft's Screen: no rendering.
package net.minecraft.client.gui.screens;

public class Screen {}
