/*
 * Copies a batch between the application-server model and the client's public model, field by
 * field, in both directions. The array overload maps each element through the single-batch method.
 * Registration properties go through RegPropertyConverter, so a null property array becomes an
 * empty list and a null list becomes an empty array.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.Batch;

import java.util.List;

public class BatchConverter extends Converter {

    private BatchConverter() {
    }

    public static Batch toPublicModel(mitavik.flexicapture.appsrvapi.Batch batch) {
        final Batch pm = new Batch();

        pm.setId(batch.getId());
        pm.setName(batch.getName());
        pm.setBatchTypeId(batch.getBatchTypeId());
        // A null property array arrives here as an empty list, so converting the batch back yields
        // an empty property array rather than null.
        pm.setProperties(RegPropertyConverter.toPublicModel(batch.getProperties()));
        pm.setStageExternalId(batch.getStageExternalId());
        pm.setProjectId(batch.getProjectId());

        return pm;
    }

    public static List<Batch> toPublicModel(mitavik.flexicapture.appsrvapi.Batch[] batches) {
        return mapArrayToList(batches, BatchConverter::toPublicModel);
    }

    public static mitavik.flexicapture.appsrvapi.Batch toInternalModel(Batch batch) {
        final mitavik.flexicapture.appsrvapi.Batch im = new mitavik.flexicapture.appsrvapi.Batch();

        im.setId(batch.getId());
        im.setName(batch.getName());
        im.setBatchTypeId(batch.getBatchTypeId());
        im.setProperties(RegPropertyConverter.toInternalModel(batch.getProperties()));
        im.setStageExternalId(batch.getStageExternalId());
        im.setProjectId(batch.getProjectId());

        return im;
    }
}
