/*
 * Builds the ClientRequest for the GetSubscriptions operation by copying applicationInstallId,
 * marketplaceId and locale from the request into a structure.
 */
package com.amazon.mobilepushfrontend.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientRequest;
import com.amazon.CoralAndroidClient.ClientBase.Marshaller;
import com.amazon.CoralAndroidClient.Model.NullValue;
import com.amazon.CoralAndroidClient.Model.StringValue;
import com.amazon.CoralAndroidClient.Model.StructureValue;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;

public class GetSubscriptionsRequestMarshaller implements Marshaller<GetSubscriptionsRequest> {

	@Override
	public ClientRequest marshal(GetSubscriptionsRequest source) {
		StructureValue structuredValue = new StructureValue();
		ClientRequest request = new ClientRequest("com.amazon.mobilepushfrontendexternal.MobilePushFrontendExternalService.GetSubscriptions", structuredValue);
		// A null source gives a request whose structure has no keys at all, unlike a source whose
		// fields are merely null.
		if (source == null)
			return request;
		// Each of the three fields follows the same rule: a non-null string becomes a StringValue
		// and a null one becomes an explicit NullValue, so a non-null source always produces all
		// three keys.
		if (source.getApplicationInstallId() != null)
			structuredValue.put("applicationInstallId", new StringValue(source.getApplicationInstallId()));
		else
			structuredValue.put("applicationInstallId", new NullValue());
		if (source.getMarketplaceId() != null)
			structuredValue.put("marketplaceId", new StringValue(source.getMarketplaceId()));
		else
			structuredValue.put("marketplaceId", new NullValue());
		if (source.getLocale() != null)
			structuredValue.put("locale", new StringValue(source.getLocale()));
		else
			structuredValue.put("locale", new NullValue());
		// The same request object is returned on both paths; only the contents of its structure
		// differ.
		return request;
	}
}
