/*
 * Converts server registration property definitions to the public model in one direction, copying
 * id, name and the required flag. BatchTypeConverter uses the list overload for a batch type's
 * definitions.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.RegPropertyDef;

import java.util.List;

public class RegPropertyDefConverter extends Converter {

    private RegPropertyDefConverter() {
    }

    public static RegPropertyDef
    toPublicModel(mitavik.flexicapture.appsrvapi.RegistrationPropertyDef def) {
        final RegPropertyDef pm = new RegPropertyDef();

        pm.setId(def.getId());
        pm.setName(def.getName());
        pm.setRequired(def.isIsRequired());

        return pm;
    }

    public static List<RegPropertyDef>
    toPublicModel(mitavik.flexicapture.appsrvapi.RegistrationPropertyDef[] defs) {
        // A null array yields an empty list.
        return mapArrayToList(defs, RegPropertyDefConverter::toPublicModel);
    }
}
