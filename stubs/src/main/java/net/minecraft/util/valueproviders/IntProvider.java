// Stand-in for Minecraft's IntProvider: a source of whole numbers.
package net.minecraft.util.valueproviders;

public interface IntProvider {}
