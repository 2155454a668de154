package requests

import c5.o_2
import netcalls.RequestTask

/** app.network.RequestCoroutine under the name DrugOptionsActivity uses. */
class RequestCoroutine(delivered: o_2, task: RequestTask, callback: (Any?) -> Any?, url: String, completion: Any?, kind: Int) :
    app.network.RequestCoroutine(delivered, task, callback, url, completion, kind)
