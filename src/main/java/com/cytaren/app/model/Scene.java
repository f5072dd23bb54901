/*
 * Serializable holder for a scene's id, title, description and image file name, filled by
 * Schedule.parseSchedules.
 */
package com.cytaren.app.model;

import java.io.Serializable;

/**
 * Describes a music scene.
 *
 */
public final class Scene implements Serializable {

    public int id;
    public String name;
    public String description;
    public String imageName;
}
