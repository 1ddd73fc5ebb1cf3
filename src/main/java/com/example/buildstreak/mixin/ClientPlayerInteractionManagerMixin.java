/*
 * Counts block placements by wrapping method_2896 of class_636. On entry it records, per thread,
 * the block of the class_1747 item held in the interacting hand. On return it passes that block to
 * PlaceState.onBlockPlaced only if the returned class_1269 reports true from method_23665.
 */
package com.example.buildstreak.mixin;

import com.example.buildstreak.client.PlaceState;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {

    /**
     * Kept per thread so that the value set at HEAD is read only by the RETURN injection of the
     * same call on that thread.
     */
    @Unique
    private static final ThreadLocal<class_2248> buildstreak$pendingBlock = new ThreadLocal<class_2248>();

    // Remembers the block held in the interacting hand before the interaction runs.
    @Inject(method = "method_2896", at = @At("HEAD"))
    private void buildstreak$captureBlock(class_746 player, class_1268 hand, class_3965 hitResult,
                                           CallbackInfoReturnable<class_1269> cir) {
        try {
            if (player == null || hand == null) {
                buildstreak$pendingBlock.set(null);
                return;
            }
            class_1799 stack = player.method_5998(hand);
            // Empty stacks and items that are not class_1747 store null, so using them never
            // counts a block.
            if (stack != null && !stack.method_7960() && stack.method_7909() instanceof class_1747 bi) {
                buildstreak$pendingBlock.set(bi.method_7711());
            } else {
                buildstreak$pendingBlock.set(null);
            }
        } catch (Throwable t) {
            // Any failure also stores null, so nothing is counted for this interaction.
            buildstreak$pendingBlock.set(null);
        }
    }

    // Counts the remembered block only if the interaction succeeded.
    @Inject(method = "method_2896", at = @At("RETURN"))
    private void buildstreak$commitBlock(class_746 player, class_1268 hand, class_3965 hitResult,
                                          CallbackInfoReturnable<class_1269> cir) {
        try {
            class_1269 result = cir.getReturnValue();
            if (result != null && result.method_23665()) {
                class_2248 block = buildstreak$pendingBlock.get();
                if (block != null) {
                    PlaceState.onBlockPlaced(block);
                }
            }
        } catch (Throwable t) {
            // Silent.
        } finally {
            // Removed in finally so a block from this call can never be counted by a later one,
            // even if counting throws.
            buildstreak$pendingBlock.remove();
        }
    }
}
