/*
 * The five obstacle kinds. CharacterSpawner adds one or two of these to each character's immunity
 * list, depending on color.
 */
package com.rennovel.escaptain;

public enum ObstacleType {
    POLICE, ROBOT, WEB, TRUCK, PLANE
}
