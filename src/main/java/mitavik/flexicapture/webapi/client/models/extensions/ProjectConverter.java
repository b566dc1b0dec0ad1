/*
 * Converts server projects to the public model, copying id, guid and name, either singly or for a
 * whole array, where a null array produces an empty list.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.Project;

import java.util.List;

public class ProjectConverter extends Converter {

    private ProjectConverter() {
    }

    public static Project toPublicModel(mitavik.flexicapture.appsrvapi.Project project) {
        final Project pm = new Project();

        pm.setId(project.getId());
        pm.setGuid(project.getGuid());
        pm.setName(project.getName());

        return pm;
    }

    public static List<Project> toPublicModel(mitavik.flexicapture.appsrvapi.Project[] projects) {
        return mapArrayToList(projects, ProjectConverter::toPublicModel);
    }
}
