/*
 * Converts registration properties, which are name and value pairs, between the models in both
 * directions, one at a time or in bulk. BatchConverter and DocumentConverter use it for their
 * property collections.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.RegProperty;

import java.util.List;

public class RegPropertyConverter extends Converter {

    private RegPropertyConverter() {
    }

    public static RegProperty toPublicModel(mitavik.flexicapture.appsrvapi.RegistrationProperty property) {
        return new RegProperty(property.getName(), property.getValue());
    }

    /**
     * Null arrays become empty lists, and in the reverse overload null lists become empty arrays,
     * so a null collection never survives a round trip.
     */
    public static List<RegProperty> toPublicModel(mitavik.flexicapture.appsrvapi.RegistrationProperty[] properties) {
        return mapArrayToList(properties, RegPropertyConverter::toPublicModel);
    }

    public static mitavik.flexicapture.appsrvapi.RegistrationProperty toInternalModel(RegProperty property) {
        return new mitavik.flexicapture.appsrvapi.RegistrationProperty(property.getName(), property.getValue());
    }

    public static mitavik.flexicapture.appsrvapi.RegistrationProperty[] toInternalModel(
            List<RegProperty> properties) {

        return mapListToArray(
                properties,
                RegPropertyConverter::toInternalModel,
                mitavik.flexicapture.appsrvapi.RegistrationProperty[]::new);
    }
}
