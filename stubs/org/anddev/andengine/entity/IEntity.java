// Stand-in for AndEngine's IEntity: what modifiers and their listeners move, scale and turn.
package org.anddev.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    void setScale(float pScale);

    void setRotation(float pRotation);
}
