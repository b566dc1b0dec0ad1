/*
 * Converts server batch type identities, which carry only an id and a project id, to public
 * models, singly or as a list built by Converter.mapArrayToList.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.BatchTypeIdentity;

import java.util.List;

public class BatchTypeIdentityConverter extends Converter {

    private BatchTypeIdentityConverter() {
    }

    public static BatchTypeIdentity toPublicModel(mitavik.flexicapture.appsrvapi.BatchTypeIdentity batchTypeIdentity) {
        final BatchTypeIdentity pm = new BatchTypeIdentity();

        pm.setId(batchTypeIdentity.getId());
        pm.setProjectId(batchTypeIdentity.getProjectId());

        return pm;
    }

    public static List<BatchTypeIdentity> toPublicModel(
            mitavik.flexicapture.appsrvapi.BatchTypeIdentity[] batchTypes) {

        // A null array yields an empty list, not null.
        return mapArrayToList(batchTypes, BatchTypeIdentityConverter::toPublicModel);
    }
}
