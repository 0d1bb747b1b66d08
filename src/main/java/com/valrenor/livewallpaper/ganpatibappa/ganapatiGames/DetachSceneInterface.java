/*
 * Declares one no-argument callback, mDetachChildScene, for implementing classes to supply.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

public interface DetachSceneInterface {
    public void mDetachChildScene();
}
